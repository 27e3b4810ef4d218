/*
 * Pairs a local file path with its position in the upload list.
 */
package com.renrevex.base_module.utils.oss;

public class UploadOSSFilePathBean {
    public int index;
    public String filePath;
}
