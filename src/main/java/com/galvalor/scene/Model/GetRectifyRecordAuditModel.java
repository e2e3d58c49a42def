package com.galvalor.scene.Model;

/**
 * Has no fields; the reply's code and message are read by the Http class.
 */
public class GetRectifyRecordAuditModel {
}
