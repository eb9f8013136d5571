/*
 * Empty class with no fields or methods, so an instance carries no data.
 */
package com.dortatia.global.bean;

public class CustomerDataBean {
}
