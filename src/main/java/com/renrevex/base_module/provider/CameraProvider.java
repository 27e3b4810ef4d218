/*
 * Empty FileProvider subclass, giving the camera provider its own class to register.
 */
package com.renrevex.base_module.provider;

import androidx.core.content.FileProvider;

public class CameraProvider extends FileProvider {

}
