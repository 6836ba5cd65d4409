/*
 * Runs the email sender and the SSO user lookup inside the full Spring context, with the mail and
 * HTTP transport clients mocked and the SSO client spied. Each test fixes what the transport
 * returns through ssoAnswers, where the latest stubbing wins, then checks what is passed on or
 * thrown. Lookup failures are expected to surface as OmsException.
 */
package org.bravedex.external.service;

import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.Mockito.*;

import com.rivigo.oauth2.resource.controller.Response;
import com.rivigo.oauth2.resource.service.SsoService;
import com.vyom.athena.base.exception.TransportException;
import com.vyom.athena.base.service.TransportService;
import com.vyom.notification.client.MailClientService;
import com.vyom.notification.client.dto.request.RawMailRequestDTO;
import java.util.List;
import java.util.Map;
import org.bravedex.common.exceptions.OmsException;
import org.bravedex.external.service.dto.SsoUserDetailsDto;
import org.bravedex.external.service.dto.SsoUserDetailsResponseDto;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.mock.mockito.MockBean;
import org.springframework.boot.test.mock.mockito.SpyBean;

@SpringBootTest
class ExternalServicesTest {

  @Autowired
  private EmailSenderService emailSenderService;
  @Autowired
  private SsoExternalService ssoExternalService;
  @MockBean
  private MailClientService mailClientService;
  @MockBean
  private TransportService transportService;
  /**
   * A spy keeps the real bean's behaviour, so token issuing and checking run for real unless a
   * test stubs them.
   */
  @SpyBean
  private SsoService ssoService;

  @Test
  void mailIsHandedOnFromConfiguredSender() throws Exception {
    emailSenderService.sendEmailWithAttachment("to@x.org", "S", "B", "text/html", List.of("u"));
    RawMailRequestDTO expected = new RawMailRequestDTO();
    expected.setFromAddress("oms@bravedex.org");
    expected.setToAddress("to@x.org");
    expected.setSubject("S");
    expected.setMessageBody("B");
    expected.setMimeType("text/html");
    expected.setAttachmentUrls(List.of("u"));
    // Lombok equality makes this match only a request whose every field equals the expected one,
    // sender address included.
    verify(mailClientService).sendMailWithAttachment(expected);

    // The send below has no assertThrows, so the test passes only if this failure does not escape
    // the sender.
    doThrow(new IllegalStateException("down")).when(mailClientService)
        .sendMailWithAttachment(any());
    emailSenderService.sendEmailWithAttachment("to@x.org", "S", "B", "text/plain", List.of());
  }

  @Test
  void lookupGivesFirstUserOrNull() throws Exception {
    SsoUserDetailsDto first = new SsoUserDetailsDto();
    first.setEmail("a@x.org");
    ssoAnswers("SUCCESS", null, List.of(first, new SsoUserDetailsDto()));
    assertEquals(first, ssoExternalService.getUserDetails("a@x.org"));
    // Mockito needs matchers for every argument once eq is used for some, so headers and response
    // type take any().
    verify(transportService).executeGet(eq("http://localhost:8081/user"),
        eq(Map.of("cn", "a@x.org")), any(), any(), eq("SSO_API"));

    ssoAnswers("SUCCESS", null, List.of());
    assertNull(ssoExternalService.getUserDetails("b@x.org"));
  }

  @Test
  void failuresThrowAndAuthenticationFailureRefreshesToken() throws Exception {
    // The verify below expects exactly one call, so calls the spy recorded earlier are cleared
    // first.
    clearInvocations(ssoService);
    ssoAnswers("FAILURE", "Authentication Failure", null);
    assertEquals("Authentication Failure",
        assertThrows(OmsException.class, () -> ssoExternalService.getUserDetails("a@x.org"))
            .getMessage());

    // doReturn stubs the spy without running the real check, which any() would call with a null
    // token.
    doReturn(new Response<>(Response.RequestStatus.FAILURE, null)).when(ssoService)
        .checkUserAccessToken(any());
    ssoAnswers("SUCCESS", null, null);
    assertNull(ssoExternalService.getUserDetails("a@x.org"));
    // Over both lookups above, exactly one new access token must be requested with these
    // credentials.
    verify(ssoService).getUserAccessToken("oms", "oms");

    // This stubbing comes last: calling a mock already set to throw inside when() would throw.
    when(transportService.executeGet(any(), any(), any(), any(), any()))
        .thenThrow(new TransportException("refused", null));
    // The transport error becomes an OmsException built from a response code, so its message is
    // the constant's name.
    assertEquals("COMMUNICATION_BREAKDOWN",
        assertThrows(OmsException.class, () -> ssoExternalService.getUserDetails("a@x.org"))
            .getMessage());
  }

  private void ssoAnswers(String status, String errorMessage, List<SsoUserDetailsDto> users)
      throws TransportException {
    SsoUserDetailsResponseDto responseDto = new SsoUserDetailsResponseDto();
    responseDto.setStatus(status);
    responseDto.setErrorMessage(errorMessage);
    responseDto.setResponse(users);
    when(transportService.executeGet(any(), any(), any(), any(), any())).thenReturn(responseDto);
  }
}
