// Stand-in for the IM client SDK (small in-process replacement written from its callers).
package cn.jpush.im.android.api.content;

import java.io.File;
import java.io.FileNotFoundException;

import cn.jpush.im.android.api.enums.ContentType;

public class FileContent extends MediaContent {
    public FileContent(File file) throws FileNotFoundException {
        super(ContentType.file, file);
    }
}
