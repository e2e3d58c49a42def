/*
 * Holds userId, path, token and an int pId as private fields, with no accessors declared.
 */
package com.galvalor.scene.Model;

public class UploadDetailModel {
    private String userId;
    private String path;

    private String token;
    private int pId;
}
