// Stand-in for PictureSelector 2.x (com.luck.picture.lib): the image engine a pick is given; the stand-in
// shows no gallery, so it asks nothing of it.
package com.luck.picture.lib.engine;

public interface ImageEngine {
}
