/*
 * Response type that adds no fields, carrying only what BaseResponse defines.
 */
package com.pritalio.douteng.entity.heart;

import com.pritalio.douteng.entity.BaseResponse;

public class ResHeart extends BaseResponse {

}
