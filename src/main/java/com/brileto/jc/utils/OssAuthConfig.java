/*
 * Declares an empty class with no fields or methods.
 */
package com.brileto.jc.utils;

public class OssAuthConfig {
}
