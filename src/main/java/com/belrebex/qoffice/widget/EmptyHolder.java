/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.belrebex.qoffice.widget;

class EmptyHolder {
}
