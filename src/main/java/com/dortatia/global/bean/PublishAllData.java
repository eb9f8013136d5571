package com.dortatia.global.bean;

public class PublishAllData {
}
