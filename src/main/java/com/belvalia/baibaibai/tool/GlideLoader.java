package com.belvalia.baibaibai.tool;

import com.zhihu.matisse.engine.ImageEngine;

/**
 * The picker's image engine. The platform's picker draws its own thumbnails, so it loads nothing.
 */
public class GlideLoader implements ImageEngine {
}
