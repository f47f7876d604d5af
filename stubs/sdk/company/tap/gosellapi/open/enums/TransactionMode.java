/* Stand-in for the Tap goSell payment SDK (company.tap.gosellapi), which no registry here serves: the kind of transaction a session makes. */
package company.tap.gosellapi.open.enums;

public enum TransactionMode {
    PURCHASE
}
