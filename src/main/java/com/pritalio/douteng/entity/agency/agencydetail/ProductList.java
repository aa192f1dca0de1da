/*
 * Groups ProductName entries under a product type string and presents both as one flat sequence:
 * item 0 is the type, and items 1 onward are the names, so the count is the list size plus one.
 */
package com.pritalio.douteng.entity.agency.agencydetail;

import java.io.Serializable;
import java.util.ArrayList;

public class ProductList implements Serializable {

    private String productType;
    private ArrayList<ProductName> productName = new ArrayList<ProductName>();

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public ArrayList<ProductName> getProductName() {
        return productName;
    }

    public void setProductName(ArrayList<ProductName> productName) {
        this.productName = productName;
    }


    public String getProductTypeName() {
        return productType;
    }


    public void addItem(ProductName pItemName) {
        productName.add(pItemName);

    }

    /**
     * Position 3 returns productName.get(2); a position below 0 or beyond the list size makes
     * ArrayList.get throw.
     */
    public Object getItem(int pPosition) {
        if (pPosition == 0) {
            return productType;
        } else
            return productName.get((pPosition - 1));
    }

    public int getItemCount() {
        return (productName.size() + 1);
    }


}
