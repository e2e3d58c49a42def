/*
 * Declares an empty class with no fields or methods of its own.
 */
package com.galvalor.scene.Model;

public class GetUpdatePasswordModel {
}
