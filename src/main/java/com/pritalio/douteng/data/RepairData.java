/*
 * Declares the empty RepairData class, holding no fields or methods.
 */
package com.pritalio.douteng.data;

public class RepairData {
}
