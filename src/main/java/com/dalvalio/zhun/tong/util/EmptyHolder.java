/*
 * A package-private class with no members beyond the implicit default constructor.
 */
package com.dalvalio.zhun.tong.util;

class EmptyHolder {
}
