/*
 * Declares a single operation for sending an email with attachment URLs.
 */
package org.bravedex.external.service;

import java.util.List;

public interface EmailSenderService {
  void sendEmailWithAttachment(String emailId, String subject, String body, String mimeType,
      List<String> attachmentUrls);
}
