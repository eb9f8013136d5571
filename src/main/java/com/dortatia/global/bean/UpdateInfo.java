/*
 * Declares no fields or methods, so it carries no data.
 */
package com.dortatia.global.bean;

public class UpdateInfo {
}
