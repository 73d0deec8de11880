/*
 * Stand-in for the Matisse picker library, which no registry serves: the type of the picker's
 * image engine. The platform's picker draws its own thumbnails, so the stand-in calls nothing on it.
 */
package com.zhihu.matisse.engine;

public interface ImageEngine {
}
