/*
 * Starts the Spring Boot application and scans for components in this package and the two other
 * listed package roots.
 */
package org.bravedex;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication(scanBasePackages = {"org.bravedex", "com.vyom", "com.rivigo"})
public class OmsApplication {

  public static void main(String[] args) {
    SpringApplication.run(OmsApplication.class, args);
  }
}
