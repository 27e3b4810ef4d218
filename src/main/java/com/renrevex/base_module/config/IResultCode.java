/*
 * Empty interface for result codes; it declares no members.
 */
package com.renrevex.base_module.config;

public interface IResultCode {

}
