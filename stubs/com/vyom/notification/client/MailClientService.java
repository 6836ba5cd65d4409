// Replaces the notification service client: builds the mail itself and sends it over SMTP.
package com.vyom.notification.client;

import com.vyom.notification.client.dto.request.RawMailRequestDTO;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.io.UrlResource;
import org.springframework.mail.javamail.JavaMailSender;
import org.springframework.mail.javamail.MimeMessageHelper;
import org.springframework.stereotype.Service;

@Service
public class MailClientService {

  @Autowired
  private JavaMailSender mailSender;

  public void sendMailWithAttachment(RawMailRequestDTO request) throws Exception {
    MimeMessageHelper helper = new MimeMessageHelper(mailSender.createMimeMessage(), true);
    helper.setFrom(request.getFromAddress());
    helper.setTo(request.getToAddress());
    helper.setSubject(request.getSubject());
    helper.setText(request.getMessageBody(), "text/html".equals(request.getMimeType()));
    for (String url : request.getAttachmentUrls()) {
      UrlResource attachment = new UrlResource(url);
      helper.addAttachment(attachment.getFilename(), attachment);
    }
    mailSender.send(helper.getMimeMessage());
  }
}
