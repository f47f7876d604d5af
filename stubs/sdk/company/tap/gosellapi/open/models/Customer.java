/* Stand-in for the Tap goSell payment SDK (company.tap.gosellapi), which no registry here serves: the paying customer. */
package company.tap.gosellapi.open.models;

import company.tap.gosellapi.internal.api.models.PhoneNumber;

public class Customer {
    private final String identifier;
    private String firstName;
    private String middleName;
    private String lastName;
    private String email;
    private PhoneNumber phone;
    private String metadata;

    private Customer(String identifier) {
        this.identifier = identifier;
    }

    public static class CustomerBuilder {
        private final Customer customer;

        public CustomerBuilder(String identifier) {
            customer = new Customer(identifier);
        }

        public CustomerBuilder email(String email) {
            customer.email = email;
            return this;
        }

        public CustomerBuilder firstName(String firstName) {
            customer.firstName = firstName;
            return this;
        }

        public CustomerBuilder middleName(String middleName) {
            customer.middleName = middleName;
            return this;
        }

        public CustomerBuilder lastName(String lastName) {
            customer.lastName = lastName;
            return this;
        }

        public CustomerBuilder metadata(String metadata) {
            customer.metadata = metadata;
            return this;
        }

        public CustomerBuilder phone(PhoneNumber phone) {
            customer.phone = phone;
            return this;
        }

        public Customer build() {
            return customer;
        }
    }
}
