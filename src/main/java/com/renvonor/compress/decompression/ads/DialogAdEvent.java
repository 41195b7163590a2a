/*
 * Empty class in the ads package with no fields or methods.
 */
package com.renvonor.compress.decompression.ads;

public class DialogAdEvent {
}
