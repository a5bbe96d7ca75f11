/*
 * Empty package-private class with no fields, methods or behavior.
 */
package com.belrebex.qoffice.biz.setting.handlock;

class HandLockStub {
}
