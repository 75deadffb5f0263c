/*
 * Declares an empty package-private class with no members.
 */
package com.teldenor.app.favoritecar.adapter;

class UnusedStub {
}
