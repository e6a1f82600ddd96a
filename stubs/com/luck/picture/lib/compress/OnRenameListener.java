// Stand-in for PictureSelector 2.x's Luban (com.luck.picture.lib.compress): names the compressed file.
package com.luck.picture.lib.compress;

public interface OnRenameListener {
    String rename(String filePath);
}
