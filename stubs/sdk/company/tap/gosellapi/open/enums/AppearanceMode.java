/* Stand-in for the Tap goSell payment SDK (company.tap.gosellapi), which no registry here serves: how the payment screen shows. */
package company.tap.gosellapi.open.enums;

public enum AppearanceMode {
    WINDOWED_MODE
}
