/*
 * Declares a class with no fields or methods, so an instance carries no data.
 */
package com.tencent.ocr.sdk.entity;

public class EmptyEntity {
}
