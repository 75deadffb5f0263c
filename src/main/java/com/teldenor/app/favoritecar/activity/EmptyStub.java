package com.teldenor.app.favoritecar.activity;

/*
 * 空存根类
 */
class EmptyStub {}
