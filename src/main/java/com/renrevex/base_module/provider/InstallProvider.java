/*
 * Empty FileProvider subclass, giving the install provider its own class to register.
 */
package com.renrevex.base_module.provider;

import androidx.core.content.FileProvider;

public class InstallProvider extends FileProvider {

}
