/*
 * Declares an empty public class with no fields, methods or behavior.
 */
package com.bumptech.glide.annotation.compiler;

public class GlideIndexer_GlideModule_com_renrevex_image_library_pager_glide_sunfusheng_progress_ProgressLibraryGlideModule {
}
