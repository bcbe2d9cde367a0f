/*
 * FileProvider subclass that adds no behaviour; all its work is inherited.
 */
package ua.com.sydario.gsmprog;

import androidx.core.content.FileProvider;

@SuppressWarnings("all")
public class myFileProvider extends FileProvider {
}
