/*
 * Builds a raw mail request from the configured sender address and the given recipient, subject,
 * body, MIME type and attachment URLs, then hands it to the mail client.
 */
package org.bravedex.external.service.impl;

import com.vyom.notification.client.MailClientService;
import com.vyom.notification.client.dto.request.RawMailRequestDTO;

import java.util.List;

import lombok.extern.slf4j.Slf4j;
import org.bravedex.external.service.EmailSenderService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
@Slf4j
public class EmailSenderServiceImpl implements EmailSenderService {

  @Autowired
  private MailClientService mailClientService;

  /**
   * Sender address for every mail, read from the oms.registration.from property.
   */
  @Value("${oms.registration.from}")
  private String fromEmail;

  @Override
  public void sendEmailWithAttachment(String emailId, String subject, String body, String mimeType,
      List<String> attachmentUrls) {
    RawMailRequestDTO rawMailRequestDTO = new RawMailRequestDTO();
    rawMailRequestDTO.setFromAddress(this.fromEmail);
    rawMailRequestDTO.setToAddress(emailId);
    rawMailRequestDTO.setAttachmentUrls(attachmentUrls);
    rawMailRequestDTO.setMessageBody(body);
    rawMailRequestDTO.setSubject(subject);
    rawMailRequestDTO.setMimeType(mimeType);

    // Any exception from the mail client is logged and swallowed, so callers get no signal that
    // sending failed.
    try {
      this.mailClientService.sendMailWithAttachment(rawMailRequestDTO);
    } catch (Exception e) {
      log.error(e.getMessage(), e);
    }

  }
}
