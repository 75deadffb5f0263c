/*
 * An empty package-private class with no fields or methods.
 */
package com.teldenor.app.favoritecar.activity;

class EmptyHolder {
}
