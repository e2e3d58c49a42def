/*
 * Reply wrapper holding the new feedback's id. The int defaults to 0 if data is absent.
 */
package com.galvalor.scene.Model;

/**
 * 提交整改反馈：data 为新反馈的 id
 */
public class GetSubmissionRectificationFeedbackModel {

    private int data;

    public int getData() {
        return data;
    }
}
