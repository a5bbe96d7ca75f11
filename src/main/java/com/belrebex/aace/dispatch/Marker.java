/*
 * Empty package-private class with no members and no behaviour.
 */
package com.belrebex.aace.dispatch;

class Marker {
}
