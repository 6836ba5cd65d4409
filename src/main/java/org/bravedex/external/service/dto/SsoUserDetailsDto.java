/*
 * Email and name of one user, with Lombok accessors and field-wise equality.
 */
package org.bravedex.external.service.dto;

import lombok.Data;

@Data
public class SsoUserDetailsDto {
  private String email;
  private String name;
}
