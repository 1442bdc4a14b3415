/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.cydeno.b.b.internal.ads;

final class zzahr {
}
