// Replaces the notification service client's mail request.
package com.vyom.notification.client.dto.request;

import java.util.List;
import lombok.Data;

@Data
public class RawMailRequestDTO {
  private String fromAddress;
  private String toAddress;
  private String subject;
  private String messageBody;
  private String mimeType;
  private List<String> attachmentUrls;
}
