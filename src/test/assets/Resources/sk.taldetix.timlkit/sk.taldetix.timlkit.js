exports.name = 'timlkit';
