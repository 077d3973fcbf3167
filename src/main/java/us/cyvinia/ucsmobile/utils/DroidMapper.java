/*
 * Converts app model objects into other forms: registration credentials into their DTO, and a
 * ReadWriteVar with its ModBusValue into an AddressVariable. Both methods are static and hold no
 * state.
 */
package us.cyvinia.ucsmobile.utils;

import us.cyvinia.ucsmobile.model.account.RegistrationCredentials;
import us.cyvinia.ucsmobile.model.configuration.AddressVariable;
import us.cyvinia.ucsmobile.model.dto.RegistrationCredentialsDto;
import us.cyvinia.ucsmobile.model.modbus.ModBusValue;
import us.cyvinia.ucsmobile.utils.mapping.wm.ReadWriteVar;

public class DroidMapper {

    public static RegistrationCredentialsDto mappedRegCredDto(RegistrationCredentials regCred) {
        // The role is passed as its getValue result, not as the role object.
        return new RegistrationCredentialsDto(regCred.getEmail(), regCred.getFullname(),
                                                regCred.getPassword(), regCred.getCompany(),
                                                regCred.getRole().getValue(), regCred.getState(),
                                                regCred.isAllowNews());
    }

    public static <T> AddressVariable<T> mapped(ReadWriteVar readWriteVar, ModBusValue modBusValue, Class<T> aClass) {

        // The int address becomes a hex string through ByteUtils, and the value is read from the
        // ModBusValue as the requested class; length and format are taken unchanged from the
        // ReadWriteVar.
        return new AddressVariable<>(
                ByteUtils.getHexStringFromInt(readWriteVar.getAddress()),
                modBusValue.getValue(aClass),
                readWriteVar.getLength(),
                readWriteVar.getFormat()
        );
    }

}
