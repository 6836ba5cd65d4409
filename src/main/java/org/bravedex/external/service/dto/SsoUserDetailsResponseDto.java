/*
 * Status, optional error text and user list of a user lookup, with Lombok accessors.
 */
package org.bravedex.external.service.dto;

import java.util.List;
import lombok.Data;

@Data
public class SsoUserDetailsResponseDto {
  private String status;
  private String errorMessage;
  private List<SsoUserDetailsDto> response;
}
