/*
 * Declares an empty class with no fields or methods.
 */
package com.belravik.android.data;

public class ErrorInfo {
}
