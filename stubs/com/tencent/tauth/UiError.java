/*
 * Stand-in for the QQ SDK's UiError: why a QQ share failed.
 */
package com.tencent.tauth;

public class UiError {
}
