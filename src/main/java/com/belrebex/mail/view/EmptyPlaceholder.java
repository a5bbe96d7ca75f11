/*
 * Declares a package-private class with no members.
 */
package com.belrebex.mail.view;

class EmptyPlaceholder {
}
