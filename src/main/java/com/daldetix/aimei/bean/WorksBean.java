/*
 * Declares an empty class with no fields or methods beyond the implicit constructor.
 */
package com.daldetix.aimei.bean;

public class WorksBean {
}
