/*
 * Declares a lookup of SSO user details by email that may throw OmsException.
 */
package org.bravedex.external.service;

import org.bravedex.common.exceptions.OmsException;
import org.bravedex.external.service.dto.SsoUserDetailsDto;

public interface SsoExternalService {

  SsoUserDetailsDto getUserDetails(String email) throws OmsException;

}
