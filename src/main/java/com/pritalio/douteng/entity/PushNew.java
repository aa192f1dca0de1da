/*
 * Declares the empty PushNew class, holding no fields or methods.
 */
package com.pritalio.douteng.entity;

public class PushNew {
}
