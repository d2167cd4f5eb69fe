/*
 * Serializable class with no fields or methods.
 */
package com.garnovan.jltools.vo;

import java.io.Serializable;

public class BLatlngVo implements Serializable {
}
