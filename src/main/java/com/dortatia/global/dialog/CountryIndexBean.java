package com.dortatia.global.dialog;

public class CountryIndexBean {
}
